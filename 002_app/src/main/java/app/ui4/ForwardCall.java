/*
 * Forwards a stored string to one callback of a ServerDialogActions when run: index 0 goes to
 * removeServer, 1 to serverJava and any other index to serverBedrock.
 */
package app.ui4;

public final class ForwardCall implements P2.a_2 {
    public final int caseIndex;
    public final ServerDialogActions owner;
    /**
     * Passed unchanged to whichever callback the index selects; a() returns B2.o_2.a in every
     * case.
     */
    public final String text;

    public ForwardCall(ServerDialogActions serverDialogActions, String str, int i) {
        this.caseIndex = i;
        this.owner = serverDialogActions;
        this.text = str;
    }

    @Override
    public final Object a() {
        switch (this.caseIndex) {
            case 0:
                this.owner.removeServer.h(this.text);
                return B2.o_2.a;
            case 1:
                this.owner.serverJava.h(this.text);
                return B2.o_2.a;
            default:
                this.owner.serverBedrock.h(this.text);
                return B2.o_2.a;
        }
    }
}
