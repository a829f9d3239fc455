package com.vivo.vcodeimpl.desen.strategy;

/**
 * Keeps the first and last quarter of the piece and masks the rest with '*', so "13812345678"
 * becomes "13*******78"; pieces of up to two characters are masked whole.
 */
public class MaskStrategy implements DesenStrategy {
    @Override
    public String desensitize(String value) {
        int length = value.length();
        int keep = length <= 2 ? 0 : length / 4;
        StringBuilder sb = new StringBuilder(value.substring(0, keep));
        for (int i = keep; i < length - keep; i++) {
            sb.append('*');
        }
        return sb.append(value.substring(length - keep)).toString();
    }
}
