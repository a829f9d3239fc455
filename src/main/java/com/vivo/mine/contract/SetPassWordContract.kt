/*
 * Setting a password with a security question, changing that question and fetching it each take
 * mFromChangeNow, and the View has an error method and a callback method for each of these steps.
 */
package com.vivo.mine.contract

interface SetPassWordContract {
    interface View{

        fun showNetError(status : Int)

        fun setPwdCallback(success: Boolean)

        fun showGetQuestionError(status: Int)

        fun getQuestionCallback(question: String)

        fun showChangeQuestionError(status: Int)

        fun showChangeQuestionCallback(success: Boolean)

    }


    interface Presenter{

        fun setPassWordQuestions(secretCode : String, question: String, answer : String, mFromChangeNow: Boolean)

        fun changePassWordQuestions(question: String, answer: String, mFromChangeNow: Boolean)

        fun getQuestion(mFromChangeNow: Boolean)

        fun setRequestTag(tag: String?)

    }

}
