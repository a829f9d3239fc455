package ub;

import wb.DesenStrategy;

/**
 * Mobile phone numbers, with or without +86.
 */
public class PhoneNumEntity extends DesenEntity {
    public PhoneNumEntity(DesenStrategy strategy) {
        super(strategy, "(?<!\\d)(?:\\+?86)?1[3-9]\\d{9}(?!\\d)", 4);
    }
}
