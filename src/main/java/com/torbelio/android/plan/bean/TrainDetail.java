/*
 * Plain data holder for a train's number, type, and start and end stations with their city ids.
 */
package com.torbelio.android.plan.bean;

public class TrainDetail {
    public String train_number;
    public String train_type;
    public String train_start;
    public int train_start_city_id;
    public String train_end;
    public int train_end_city_id;
}
