package app.home

/**
 * What the home screen loads as its tips (loadTips) and draws as HomeState's friends: a friend
 * entry of the friends list.
 */
typealias Tip = app.launcher2.FriendUi
