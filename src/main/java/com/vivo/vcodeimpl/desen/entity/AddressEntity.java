package com.vivo.vcodeimpl.desen.entity;

import com.vivo.vcodeimpl.desen.strategy.DesenStrategy;

/**
 * Postal addresses (Chinese place and street words).
 */
public class AddressEntity extends DesenEntity {
    public AddressEntity(DesenStrategy strategy) {
        super(strategy, "[\\u4e00-\\u9fa5\\d]+(?:省|市|区|县|镇|乡|村|路|街|道|号|栋|室)[\\u4e00-\\u9fa5\\d]*", 2);
    }
}
