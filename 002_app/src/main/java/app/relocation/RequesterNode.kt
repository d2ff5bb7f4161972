/*
 * When registry is set, this node passes itself to the registry's requesters through j then b in
 * D0, and through j in E0.
 */
package app.relocation

import p0.o_2

class RequesterNode : o_2() {
    var registry: RequesterRegistry? = null

    override fun A0(): Boolean = false

    override fun D0() {
        val registry = registry
        registry?.requesters?.j(this)
        registry?.requesters?.b(this)
        this.registry = registry
    }

    override fun E0() {
        val registry = registry
        if (registry != null) {
            registry.requesters.j(this)
        }
    }
}
