// P3.TouchControl, one kind of on-screen control, under the name the controls overlay takes it by
package app.units

typealias ControlKind = P3.TouchControl
