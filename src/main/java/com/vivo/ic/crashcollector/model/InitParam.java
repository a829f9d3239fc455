/*
 * Immutable set of optional SDK init callbacks, built through ParamBuilder. Values the builder
 * never received stay null.
 */
package com.vivo.ic.crashcollector.model;

import com.vivo.ic.crashcollector.utils.InitExtraParams;
import com.vivo.ic.crashcollector.utils.RpkPkgNameInter;

/**
 * 在SDK初始化的时候传递的参数
 */
public class InitParam {
    private RpkPkgNameInter mRpkPkgNameInter;
    private InitExtraParams mInitExtraParams;

    /**
     * Copies the builder's references at build time, so builder changes after build() do not reach
     * this instance.
     */
    private InitParam(ParamBuilder builder){
        mRpkPkgNameInter = builder.getRpkPkgNameInter();
        mInitExtraParams = builder.getInitExtraParams();
    }

    public RpkPkgNameInter getRpkPkgNameInter() {
        return mRpkPkgNameInter;
    }

    public InitExtraParams getInitExtraParams() {
        return mInitExtraParams;
    }

    /**
     * Setters return the builder for chaining, and build() can be called repeatedly, each time
     * producing a separate InitParam from the current values.
     */
    public static class ParamBuilder {
        private InitExtraParams mInitExtraParams;
        private RpkPkgNameInter mRpkPkgNameInter;

        public ParamBuilder() {
        }

        public RpkPkgNameInter getRpkPkgNameInter() {
            return mRpkPkgNameInter;
        }

        public InitExtraParams getInitExtraParams() {
            return mInitExtraParams;
        }

        public ParamBuilder setRpkPkgNameInter(RpkPkgNameInter rpkPkgNameInter) {
            this.mRpkPkgNameInter = rpkPkgNameInter;
            return this;
        }

        public ParamBuilder setInitExtraParams(InitExtraParams initExtraParams) {
            this.mInitExtraParams = initExtraParams;
            return this;
        }

        public InitParam build(){
            return new InitParam(this);
        }
    }
}
