package app.home

/** One of the home screen's tips: a short title and its text. */
class Tip(@JvmField val title: String, @JvmField val text: String)
