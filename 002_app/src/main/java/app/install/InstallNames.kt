package app.install

/** A pack's Minecraft, loader pair, files and archive, under the name the Kotlin install code gives it. */
typealias ModpackDescriptor = ModpackContents
