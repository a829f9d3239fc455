package com.vivo.vcodeimpl.desen.entity;

import com.vivo.vcodeimpl.desen.strategy.DesenStrategy;

/**
 * Amounts of money (digits with a currency sign or unit).
 */
public class SalaryEntity extends DesenEntity {
    public SalaryEntity(DesenStrategy strategy) {
        super(strategy, "[¥$]?\\d+(?:\\.\\d{1,2})?(?:万元|元|万|[kK])", 3);
    }
}
