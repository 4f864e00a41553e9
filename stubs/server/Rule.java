/*
 * Stand-in for the app's backend (the lvliao server, which can't be had): the hook through which
 * each section of the app adds the calls that have a rule of their own. Rules are registered in the
 * one list in StandInServer.
 */
package server;

import com.google.gson.JsonObject;

public interface Rule {

    /** answer(..) returns this to leave the call to the next rule and then to the generic operation. */
    Object PASS = new Object();

    /**
     * The data of the answer to a call this rule owns (a JsonElement, any object Gson writes, or
     * null), or PASS. A Failure thrown here answers its code and message.
     */
    Object answer(Call call);

    /** The collection of a path that the naming rule gets wrong, or null to keep the rule's. */
    default String collection(String path) {
        return null;
    }

    /** Told of each charge that is paid (chargeType, tradeId, amount ...), to mark what it paid for. */
    default void paid(Call call, JsonObject charge) {
    }
}
