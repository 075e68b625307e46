/*
 * Carries a broker object next to a separate broker id and four integer counters as a serializable
 * bean; every getter returns its field and every setter overwrites it, with no computation or
 * checks.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

public class RankEntity implements Serializable {

    private BrokerInfo broker;
    private int countNumber;
    private int avg;
    private int brokerId;
    /**
     * ranPm and rankPm are separate fields; writing one leaves the other unchanged, and nothing
     * here keeps either in step with broker or brokerId.
     */
    private int ranPm;
    private int rankPm;

    public BrokerInfo getBroker() {
        return broker;
    }

    public void setBroker(BrokerInfo broker) {
        this.broker = broker;
    }

    public int getCountNumber() {
        return countNumber;
    }

    public void setCountNumber(int countNumber) {
        this.countNumber = countNumber;
    }

    public int getAvg() {
        return avg;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public int getRanPm() {
        return ranPm;
    }

    public void setRanPm(int ranPm) {
        this.ranPm = ranPm;
    }

    public int getRankPm() {
        return rankPm;
    }

    public void setRankPm(int rankPm) {
        this.rankPm = rankPm;
    }
}
