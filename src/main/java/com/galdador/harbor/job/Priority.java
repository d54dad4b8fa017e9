package com.galdador.harbor.job;

/**
 * Job queue priorities; a job with a higher value runs first.
 */
public enum Priority {
    LOW(1), MID(5), HIGH(10);

    private final int value;

    Priority(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
