package flowitems

/** An item of a flow of articles. */
class FlowItem
