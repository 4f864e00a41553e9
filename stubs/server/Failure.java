/*
 * Stand-in for the app's backend (the lvliao server, which can't be had): a refused call, answered
 * as the envelope {"code": code, "message": message, "data": null}.
 */
package server;

public class Failure extends RuntimeException {

    public final int code;

    public Failure(int code, String message) {
        super(message);
        this.code = code;
    }
}
