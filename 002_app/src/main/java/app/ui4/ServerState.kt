// app.ui4.FriendsState, the friends screen's state, under the name the invite card takes it by
package app.ui4

typealias ServerState = FriendsState
