/*
 * Holds one FOC goods condition record whose fields come from several source tables, named in the
 * comments above each group, together with validity fields and a block of message fields. Every
 * field is a string that starts empty, so an unread value is empty text, never null. The class
 * also defines sixteen private integer parsing scopes, 101 to 116. Each scope has a static getter,
 * so callers can compare against the section being parsed without knowing the numbers.
 */
package com.gardania.alseer.salesman.dataobject;

public class FOCGoodsDO extends BaseComparableDO {

    // KOTN950
    public String FOCGoodsId = "";
    /**
     * The modification date and time are kept as two separate strings rather than one timestamp.
     */
    public String ModifiedDate = "";
    public String ModifiedTime = "";
    public String MANDT = "";
    public String KNUMH = "";
    public String KNRPOS = "";
    public String KNRMM = "";
    public String KNRNM = "";
    public String KNRME = "";
    public String KNRZM = "";
    public String KNREZ = "";
    public String KNRMAT = "";
    public String KNRRR = "";
    public String KNRDD = "";
    public String LSTANR = "";
    public String BBYPER = "";
    public String BBYVAL = "";
    public String BBYCUR = "";
    public String BBYRQMIN = "";
    public String BBYRQMAX = "";
    public String KNR_PI = "";
    public String KNR_AG = "";
    public String KNR_SQ = "";
    public String KNR_AK = "";
    public String KVEWE = "";

    // KONDNS
    public String KOTABNR = "";
    public String KAPPL = "";
    public String KSCHL = "";
    public String VAKEY = "";

    // KOTN960
    public String BBYNR = "";
    public String BBYTYPE = "";
    public String BBYREQNR = "";
    public String BBYCUSCARD = "";
    public String BBYSCALETYPE = "";

    // KOTN961
    public String GRPNR = "";

    // KOTN962
    public String BGINT = "";


    // KOTN963
    public String KPEIN = "";
    public String KMEIN = "";
    public String MQUAN = "";
    public String VRKME = "";
    public String VKORG = "";
    public String MATNR = "";

    //--validity
    public String DATBI = "";
    public String DATAB = "";
    public String VKBUR = "";
    public String VTWEG = "";
    public String VKGRP = "";

    /**
     * The fields from KUNNR through SYSTEM sit outside the table groups above and have no grouping
     * comment; each is an independent string.
     */
    public String KUNNR = "";
    public String TYPE = "";
    public String ID = "";
    public String NUMBER = "";
    public String MESSAGE = "";
    public String LOG_NO = "";
    public String LOG_MSG_NO = "";
    public String MESSAGE_V1 = "";
    public String MESSAGE_V2 = "";
    public String MESSAGE_V3 = "";
    public String MESSAGE_V4 = "";
    public String PARAMETER = "";
    public String ROW = "";
    public String FIELD = "";
    public String SYSTEM = "";


    //FOC Master parsing Scopes
    private static final int PARSING_SCOPE_FOC_GOODS = 101;

    //KONDNS
    private static final int PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN950 = 102;
    private static final int PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN960 = 103;
    private static final int PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN961 = 104;
    private static final int PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN962 = 105;
    private static final int PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN963 = 106;

    //KONDN
    private static final int PARSING_SCOPE_FOC_GOODS_KONDN_KOTN960 = 107;
    private static final int PARSING_SCOPE_FOC_GOODS_KONDN_KOTN961 = 108;
    private static final int PARSING_SCOPE_FOC_GOODS_KONDN_KOTN962 = 109;
    private static final int PARSING_SCOPE_FOC_GOODS_KONDN_KOTN963 = 110;

    /**
     * Scopes 111 to 116 form a third set covering the same five tables, plus a return scope.
     */
    private static final int PARSING_SCOPE_FOCGoods_KOTN950 = 111;
    private static final int PARSING_SCOPE_FOCGoods_KOTN960 = 112;
    private static final int PARSING_SCOPE_FOCGoods_KOTN961 = 113;
    private static final int PARSING_SCOPE_FOCGoods_KOTN962 = 114;
    private static final int PARSING_SCOPE_FOCGoods_KOTN963 = 115;
    private static final int PARSING_SCOPE_FOCGoods_RETURN = 116;


    /**
     * Each getter returns its private constant unchanged. Because the constants are private, these
     * getters are the only access from outside the class. All sixteen values are distinct, so no
     * two sections can be confused.
     */
    public static int get_PARSING_SCOPE_FOC_GOODS() {
        return PARSING_SCOPE_FOC_GOODS;
    }

    public static int get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN950() {
        return PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN950;
    }

    public static int get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN960() {
        return PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN960;
    }

    public static int get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN961() {
        return PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN961;
    }

    public static int get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN962() {
        return PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN962;
    }

    public static int get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN963() {
        return PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN963;
    }

    public static int get_PARSING_SCOPE_FOC_GOODS_KONDN_KOTN960() {
        return PARSING_SCOPE_FOC_GOODS_KONDN_KOTN960;
    }

    public static int get_PARSING_SCOPE_FOC_GOODS_KONDN_KOTN961() {
        return PARSING_SCOPE_FOC_GOODS_KONDN_KOTN961;
    }

    public static int get_PARSING_SCOPE_FOC_GOODS_KONDN_KOTN962() {
        return PARSING_SCOPE_FOC_GOODS_KONDN_KOTN962;
    }

    public static int get_PARSING_SCOPE_FOC_GOODS_KONDN_KOTN963() {
        return PARSING_SCOPE_FOC_GOODS_KONDN_KOTN963;
    }

    /**
     * These six getters carry a doubled PARSING_SCOPE prefix in their names but return the
     * FOCGoods scopes 111 to 116.
     */
    public static int get_PARSING_SCOPE_PARSING_SCOPE_FOCGoods_KOTN950() {
        return PARSING_SCOPE_FOCGoods_KOTN950;
    }

    public static int get_PARSING_SCOPE_PARSING_SCOPE_FOCGoods_KOTN960() {
        return PARSING_SCOPE_FOCGoods_KOTN960;
    }

    public static int get_PARSING_SCOPE_PARSING_SCOPE_FOCGoods_KOTN961() {
        return PARSING_SCOPE_FOCGoods_KOTN961;
    }

    public static int get_PARSING_SCOPE_PARSING_SCOPE_FOCGoods_KOTN962() {
        return PARSING_SCOPE_FOCGoods_KOTN962;
    }

    public static int get_PARSING_SCOPE_PARSING_SCOPE_FOCGoods_KOTN963() {
        return PARSING_SCOPE_FOCGoods_KOTN963;
    }

    /**
     * Returns 116, the highest scope defined here.
     */
    public static int get_PARSING_SCOPE_PARSING_SCOPE_FOCGoods_RETURN() {
        return PARSING_SCOPE_FOCGoods_RETURN;
    }

}
