/*
 * Mutable holder of three strings behind getters and setters; nothing is parsed or checked, and
 * each field stays null until its setter runs.
 */
package unnamed;

public class NameTriple {

    private String first;

    private String second;

    private String third;

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }


    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }


    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

}
