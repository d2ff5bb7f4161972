/*
 * Groups twelve callbacks into one holder with final fields: eight of type P2.c_2 and four of type
 * P2.a_2. Once the constructor returns, none of them can be replaced.
 */
package app.ui4;

public final class ServerDialogActions {
    public final P2.c_2 joinJava;
    public final P2.c_2 joinBedrock;
    public final P2.c_2 accept;
    public final P2.c_2 decline;
    public final P2.a_2 crossplay;
    public final P2.a_2 gamertag;
    public final P2.c_2 addServer;
    public final P2.c_2 removeServer;
    public final P2.c_2 serverJava;
    public final P2.c_2 serverBedrock;
    public final P2.a_2 catalog;
    public final P2.a_2 retry;

    public ServerDialogActions(P2.c_2 joinJava, P2.c_2 joinBedrock, P2.c_2 accept, P2.c_2 decline, P2.a_2 crossplay, P2.a_2 gamertag, P2.c_2 addServer, P2.c_2 removeServer, P2.c_2 serverJava, P2.c_2 serverBedrock, P2.a_2 catalog, P2.a_2 retry) {
        // Every argument goes to Q2.j_2.e together with its own name before any field is assigned,
        // so all twelve calls run before the first assignment. If any of them throws, the
        // constructor fails and no object is returned.
        Q2.j_2.e("joinJava", joinJava);
        Q2.j_2.e("joinBedrock", joinBedrock);
        Q2.j_2.e("accept", accept);
        Q2.j_2.e("decline", decline);
        Q2.j_2.e("crossplay", crossplay);
        Q2.j_2.e("gamertag", gamertag);
        Q2.j_2.e("addServer", addServer);
        Q2.j_2.e("removeServer", removeServer);
        Q2.j_2.e("serverJava", serverJava);
        Q2.j_2.e("serverBedrock", serverBedrock);
        Q2.j_2.e("catalog", catalog);
        Q2.j_2.e("retry", retry);
        this.joinJava = joinJava;
        this.joinBedrock = joinBedrock;
        this.accept = accept;
        this.decline = decline;
        this.crossplay = crossplay;
        this.gamertag = gamertag;
        this.addServer = addServer;
        this.removeServer = removeServer;
        this.serverJava = serverJava;
        this.serverBedrock = serverBedrock;
        this.catalog = catalog;
        this.retry = retry;
    }
}
