/*
 * Turns bet codes into Chinese display text and maps status codes onto BetResult.
 * getOddsTypeString and bettingMsg share the same odds-type labels, and bettingMsg also reads
 * handicap, line and odds values from a JSON string keyed by the choice code. All three methods
 * throw on a null code because they switch on it.
 */
package com.velvoto.ballq.utils;

import org.json.JSONObject;

public class ChoiceUtils {

    public static String getOddsTypeString(String oddsTypeCode) {
        // Unknown codes yield an empty string; each label except code 4 ends with a space.
        switch (oddsTypeCode) {
            case "1":
                return "胜平负 ";
            case "3":
                return "胜负 ";
            case "5":
                return "亚盘 ";
            case "2":
                return "大小球 ";
            case "4":
                return "竞彩让球";
        }
        return "";
    }

    public static String bettingMsg(String choice, String oddsTypeCode, String json) throws Exception {
        // Malformed JSON throws here, before either code is looked at.
        JSONObject jsonObject = new JSONObject(json);

        String type;
        String betting;
        switch (oddsTypeCode) {
            case "1":
                type = "胜平负 ";
                break;
            case "3":
                type = "胜负 ";
                break;
            case "5":
                type = "亚盘 ";
                break;
            case "2":
                type = "大小球 ";
                break;
            case "4":
                String hc = jsonObject.optString("HC");
                // Code 4 adds the HC handicap, e.g. HC "-1" gives 竞彩让球(-1).
                type = "竞彩让球(" + hc + ")";
                break;
            default:
                // An unknown odds type returns null without reading the choice.
                return null;
        }

        switch (choice) {
            case "HO":
                betting = "主胜 @";
                break;
            case "DO":
                betting = "平@";
                break;
            case "AO":
                betting = "客胜 @";
                break;
            case "OO":
                betting = "高于" + jsonObject.optString("T") + "@";
                break;
            case "UO":
                betting = "低于" + jsonObject.optString("T") + "@";
                break;
            case "MLH":
                // HCH must parse as a float or the NumberFormatException propagates; a positive
                // value gets an explicit plus, so "0.5" gives 主队+0.5@ and "-0.5" gives 主队-0.5@.
                float score = Float.parseFloat(jsonObject.optString("HCH"));
                if (score > 0) {
                    betting = "主队+" + jsonObject.optString("HCH") + "@";
                } else {
                    betting = "主队" + jsonObject.optString("HCH") + "@";
                }
                break;
            case "MLA":
                float hch = Float.parseFloat(jsonObject.optString("HCA"));
                if (hch > 0) {
                    betting = "客队+" + jsonObject.optString("HCA") + "@";
                } else {
                    betting = "客队" + jsonObject.optString("HCA") + "@";
                }
                break;
            default:
                // An unknown choice adds no bet text, leaving only the type and the value under
                // that key.
                betting = "";
        }
        // The odds come from the JSON field named by the choice: choice HO, type 1 and
        // {"HO":"1.85"} give 胜平负 主胜 @1.85.
        return type + betting + jsonObject.optString(choice);
    }

    public static BetResult getResult(String status) throws Exception {
        if (status == null) throw new NullPointerException("Null");
        switch (status) {
            // Both -1 and 0 map to RECOVERY; any unlisted status throws.
            case "-1":
            case "0":
                return BetResult.RECOVERY;
            case "1":
                return BetResult.WIN;
            case "2":
                return BetResult.LOSE;
            case "3":
                return BetResult.GONE;
            case "4":
                return BetResult.NEW_PAYOUT;
            default:
                throw new NullPointerException("Null");
        }
    }

    public enum BetResult {
        /**
         * 胜利
         */
        WIN,
        /**
         * 失败
         */
        LOSE,
        /**
         * 走水
         */
        GONE,
        /**
         * 未定结果
         */
        UNDETERMINED,
        /**
         * 返还本金
         */
        RECOVERY,
        /**
         * 新赔率
         */
        NEW_PAYOUT
    }
}
