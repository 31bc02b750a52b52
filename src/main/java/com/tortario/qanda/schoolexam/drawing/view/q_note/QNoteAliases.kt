/*
 * Short names for the Path, the node list and the Long-keyed collections used by note drawing.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note

import android.graphics.Path
import java.util.TreeMap

typealias NodePath = Path
typealias DrawingNodes = ArrayList<Node>

typealias TreeMapOfLongLong = TreeMap<Long, Long>
typealias HashMapOfLongHashSetOfLong = HashMap<Long, HashSet<Long>>
