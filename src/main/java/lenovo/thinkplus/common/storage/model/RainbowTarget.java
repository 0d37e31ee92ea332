package lenovo.thinkplus.common.storage.model;

/**
 * The user's daily targets shown as the home rings: steps, active hours, exercise (strength)
 * minutes and active kilocalories.
 */
public class RainbowTarget {
    private int step = 8000;
    private int active = 12;
    private int strength = 30;
    private int kcal = 300;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public int getKcal() {
        return kcal;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }
}
