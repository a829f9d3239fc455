package com.vivo.mine.contract

/**
 * Sets a security question and answer together with secretCode.
 */
interface SetPassWordContract {
    interface View{

        fun showNetError(status : Int)

        fun setPwdCallback(success: Boolean)

    }


    interface Presenter{

        fun setPassWordQuestions(secretCode : String, question: String, answer : String)

    }

}
