package flowitems

/** What was done to an article of a flow. */
class FlowItemAction
