/*
 * Holds the ids used to look up entries in Language; each value is the YAML key itself, e.g.
 * finishNewKey holds "finish-new", so getMessage(LanguageKeys.finishNewKey) reads that entry. The
 * fields are public, static and not final, so an assignment anywhere changes the key for every
 * later lookup in the program. A key missing from the loaded file makes getMessage return
 * "Undefined string".
 */
package org.quamemex.language;

public class LanguageKeys {

	public static String finalizeKey = "finalize";
	public static String createKey = "create";
	public static String disabledKey = "disabled";
	public static String startedKey = "started";
	public static String errorKey = "error";
	public static String rubberKey = "rubber";
	public static String emptyKey = "empty";
	public static String startKey = "start";
	public static String resetKey = "reset";
	public static String finishNewKey = "finish-new";
	public static String finishOldKey = "finish-old";
	public static String finishRecordKey = "finish-record";
	public static String pointKey = "point";
	public static String pointNewKey = "point-new";
	public static String pointOldKey = "point-old";
	public static String pointRecordKey = "point-record";
	public static String failedKey = "failed";
	public static String notifyKey = "notify";
	public static String cancelKey = "cancel";
	public static String permissionKey = "permission";
	public static String unknownKey = "unknown";
	public static String modeKey = "mode";
	public static String existKey = "exist";
	public static String notExistKey = "not-exist";
	public static String enabledKey = "enabled";
	public static String listKey = "list";
	public static String helpKey = "help";
	public static String deleteKey = "delete";
	public static String parkourKey = "parkour";
	public static String raceKey = "race";
	public static String teleportKey = "teleport";
	public static String cancelledKey = "cancelled";

}
