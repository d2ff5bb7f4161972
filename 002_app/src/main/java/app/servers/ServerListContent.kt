// app.coroutine.ContentLambda (kind 15 fills the home list), under the name the home screen builds it by
package app.servers

typealias ServerListContent = app.coroutine.ContentLambda
