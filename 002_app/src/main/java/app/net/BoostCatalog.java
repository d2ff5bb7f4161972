package app.net;

import java.io.IOException;

/**
 * A download answered with an HTTP status other than the one expected; the retry loop of
 * CdnClient decides by code whether another attempt is worth it.
 */
public final class BoostCatalog extends IOException {
    public final int code;

    public BoostCatalog(int code, String fileName) {
        super("Сервер ответил " + code + " на " + fileName + ".");
        this.code = code;
    }
}
