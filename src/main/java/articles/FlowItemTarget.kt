package articles

/** Where an article opens in its flow. */
class FlowItemTarget
