/*
 * Turns one desensitize config entry, a data-type key plus a strategy name, into an entity that
 * applies that strategy. A single shared factory is created lazily through the holder class. The
 * strategy is built first, with empty or unknown names falling back to RemoveStrategy, and is then
 * handed to the entity chosen by the key. An empty or unrecognised key yields null, which the
 * caller has to skip.
 */
package com.vivo.vcodeimpl.desen;

import android.text.TextUtils;

import com.vivo.vcodecommon.logcat.LogUtil;

import com.vivo.vcodeimpl.desen.entity.AddressEntity;
import com.vivo.vcodeimpl.desen.entity.CreditCardEntity;
import com.vivo.vcodeimpl.desen.entity.DesenEntity;
import com.vivo.vcodeimpl.desen.entity.EmailEntity;
import com.vivo.vcodeimpl.desen.entity.IdCardEntity;
import com.vivo.vcodeimpl.desen.entity.NameEntity;
import com.vivo.vcodeimpl.desen.entity.PhoneNumEntity;
import com.vivo.vcodeimpl.desen.entity.SalaryEntity;
import com.vivo.vcodeimpl.desen.entity.UrlEntity;

import com.vivo.vcodeimpl.desen.strategy.DesenStrategy;
import com.vivo.vcodeimpl.desen.strategy.FixedMaskStrategy;
import com.vivo.vcodeimpl.desen.strategy.HmacSha256Strategy;
import com.vivo.vcodeimpl.desen.strategy.MaskStrategy;
import com.vivo.vcodeimpl.desen.strategy.RemoveStrategy;

public class DesenEntityFactory {
    public static class DesenEntityFactoryHolder {
        private final static DesenEntityFactory INSTANCE = new DesenEntityFactory();

        public static DesenEntityFactory getInstance() {
            return INSTANCE;
        }
    }

    private DesenEntityFactory() {}

    public static DesenEntityFactory getInstance() {
        return DesenEntityFactoryHolder.getInstance();
    }

    /**
     * Matches names exactly and case-sensitively, so "Mask" falls to the default. Only the
     * fixed-mask strategy receives the key, so its output can depend on the data type.
     */
    private DesenStrategy createStrategy(String key, String strategy) {
        if (TextUtils.isEmpty(strategy)) {
            return new RemoveStrategy();
        }

        switch (strategy) {
            case "remove":
                return new RemoveStrategy();
            case "mask":
                return new MaskStrategy();
            case "fixedMask":
                return new FixedMaskStrategy(key);
            case "hmacSha256":
                return new HmacSha256Strategy();
            default:
                return new RemoveStrategy();
        }
    }

    public DesenEntity createEntity(String key, String strategy) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        // The strategy is built before the key is checked, so an unknown key still creates a
        // strategy object that is then discarded.
        DesenStrategy desenStrategy = createStrategy(key, strategy);

        switch (key) {
            case "name":
                return new NameEntity(desenStrategy);
            case "phoneNum":
                return new PhoneNumEntity(desenStrategy);
            case "idCard":
                return new IdCardEntity(desenStrategy);
            case "email":
                return new EmailEntity(desenStrategy);
            case "url":
                return new UrlEntity(desenStrategy);
            case "salary":
                return new SalaryEntity(desenStrategy);
            case "creditCard":
                return new CreditCardEntity(desenStrategy);
            case "address":
                return new AddressEntity(desenStrategy);
            default:
                // An unknown key is logged and falls through to return null.
                LogUtil.i(DesenManager.TAG, "no match entity");
                break;
        }
        return null;
    }
}
