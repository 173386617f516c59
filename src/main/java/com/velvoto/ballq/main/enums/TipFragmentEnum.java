/*
 * Option sets for a tips screen's filter bar: sort order, sport, and which filter is active.
 */
package com.velvoto.ballq.main.enums;

public class TipFragmentEnum {
    public enum FilterOrder {TIME, COMMENTS, WIN_RATE, FANS, PROFIT}

    public enum FilterProject {ALL, FOOTBALL, BASKETBALL}

    //筛选器1
    public enum Filter1 {PROJECT, ATTENTION, FILTER}


}
