/*
 * Mutable holder of five strings, each with a getter and setter; nothing is parsed or checked, and
 * unset fields read as null.
 */
package unnamed;

/**
 * Public, unlike the four-field TextHolderSimple in the same package.
 */
public class TextHolder {

    private String first;
    private String second;
    private String third;
    private String fourth;
    private String fifth;

    public String getFirst() {
        return first;
    }

    /**
     * Setters accept null and simply overwrite the stored value.
     */
    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public String getFourth() {
        return fourth;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    public String getFifth() {
        return fifth;
    }

    public void setFifth(String fifth) {
        this.fifth = fifth;
    }
}
