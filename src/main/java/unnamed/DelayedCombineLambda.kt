package unnamed

/**
 * Passes [value] through the dispatcher's pre-fling, this node's own fling and the
 * dispatcher's post-fling, and combines their results.
 */
public suspend fun FlingNode.`combinePrecise`(value: PackedVelocity): PackedVelocity {
  val `preResult` = dispatcher.preFling(value)
  val `afterPre` = value - preResult
  val `flingResult` = fling(afterPre)
  // Post-fling gets the velocity left after pre-fling and this fling, plus what this fling used.
  val `postResult` = dispatcher.postFling(afterPre - flingResult, flingResult)
  return preResult + (flingResult + postResult)
}
