/*
 * Pairs one train's details with its list of station entries.
 */
package com.torbelio.android.plan.bean;

import java.util.List;

public class TrainInfo {
    public TrainDetail train;
    public List<StationDetail> stations;
}
