// androidx.collection.MutableObjectIntMap under the name the shrunk code uses
package t

import androidx.collection.MutableObjectIntMap

typealias y_2 = MutableObjectIntMap<Any?>
