package org.cyrotor.mobile.cloud;

/** Error normalizado de la API. status == 0 => fallo de red / transporte. */
public class AstraApiException extends Exception {

    public final int status;
    public final String code;

    public AstraApiException(int status, String code, String message) {
        super(message);
        this.status = status;
        // A null code is stored as "", so callers can compare code without a null check.
        this.code = code == null ? "" : code;
    }

    public AstraApiException(String message, Throwable cause) {
        super(message, cause);
        // Transport failures always carry status 0 and code "network_error".
        this.status = 0;
        this.code = "network_error";
    }

    /** true si la sesion quedo invalida (el usuario debe volver a iniciar sesion). */
    public boolean isAuthFailure() {
        // Only HTTP 401 counts; other statuses and network errors (status 0) do not.
        return status == 401;
    }
}
