package com.tortario.qanda.schoolexam.drawing.view.q_note

/**
 * representation of a box in two-dimensional space
 *
 *
 * the box is composed by its four edges, `left`, `top`, `right` and `bottom`.
 *
 */
data class BoundingBox(
  var left: Float,
  var top: Float,
  var right: Float,
  var bottom: Float
) {
  
  /**
   * @return true if this boundingBox intersects the box
   */
  fun intersects(box: BoundingBox): Boolean {
    // The comparisons are strict, so boxes that only share an edge do not intersect. This assumes
    // left <= right and top <= bottom.
    return (
      // intersection of left
      box.left < right &&
        
        // intersection of right
        box.right > left &&
        
        // intersection of top
        box.bottom > top &&
        
        // intersection of bottom
        box.top < bottom
      )
  }
  
  /**
   * @return if the boundingBox contains the [node]
   */
  fun containsNode(node: Node) =
    node.x in left..right && node.y in top..bottom
  
  override fun toString() =
    "BoundingBox(left=$left, top=$top, right=$right, bottom=$bottom)"
  
  /**
   * hashCode uses the same four fields as equals, so equal boxes hash alike.
   */
  override fun hashCode() =
    ((left.hashCode() * 31 + top.hashCode()) * 31 + right.hashCode()) * 31 + bottom.hashCode()
  
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BoundingBox) return false
    
    if (left.compareTo(other.left) != 0) return false
    if (top.compareTo(other.top) != 0) return false
    if (right.compareTo(other.right) != 0) return false
    if (bottom.compareTo(other.bottom) != 0) return false
    
    return true
  }
}
