package ub;

import wb.DesenStrategy;

/**
 * Web addresses.
 */
public class UrlEntity extends DesenEntity {
    public UrlEntity(DesenStrategy strategy) {
        super(strategy, "(?i)\\b(?:https?|ftp)://[^\\s]+", 8);
    }
}
