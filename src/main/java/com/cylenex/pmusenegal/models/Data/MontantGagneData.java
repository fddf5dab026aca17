/*
 * Pairs an amount with a game session id for each of two sides, suffixed Alr1 and Alr2, as four
 * String fields. Nothing ties an amount to its session id beyond the shared suffix, and the class
 * is not Serializable.
 */
package com.cylenex.pmusenegal.models.Data;

public class MontantGagneData {
    private String amountAlr1, amountAlr2, gameSessionIdAlr1, gameSessionIdAlr2;

    public String getAmountAlr1() {
        return amountAlr1;
    }

    public String getAmountAlr2() {
        return amountAlr2;
    }

    public String getGameSessionIdAlr1() {
        return gameSessionIdAlr1;
    }

    public String getGameSessionIdAlr2() {
        return gameSessionIdAlr2;
    }

    public void setAmountAlr1(String amountAlr1) {
        this.amountAlr1 = amountAlr1;
    }

    public void setAmountAlr2(String amountAlr2) {
        this.amountAlr2 = amountAlr2;
    }

    public void setGameSessionIdAlr1(String gameSessionIdAlr1) {
        this.gameSessionIdAlr1 = gameSessionIdAlr1;
    }

    public void setGameSessionIdAlr2(String gameSessionIdAlr2) {
        this.gameSessionIdAlr2 = gameSessionIdAlr2;
    }
}
