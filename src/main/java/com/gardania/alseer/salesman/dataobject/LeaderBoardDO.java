/*
 * Carries one leaderboard entry as public string fields that default to empty; points, rank, month
 * and year are text rather than numbers, so sorting on them needs parsing.
 */
package com.gardania.alseer.salesman.dataobject;

public class LeaderBoardDO {
    public String LeaderBoardType = "";
    public String Points = "";
    public String UserimagePath = "";
    public String UserName = "";
    public String Rank = "";
    public String RouteCode = "";
    public String Area = "";
    public String UserCode = "";
    public String Month = "";
    public String Year = "";
    public String CreateDate = "";
}
