/*
 * For security-question checks, the Presenter fetches the question and verifies an answer by
 * secret code, and the View receives the question, a success flag or an error status.
 */
package com.vivo.mine.contract

interface VertifyProblemContract {
    interface View{
        fun getQuestionCallback(question : String)

        fun vertifyAnswerCallback(success: Boolean)

        fun showError(status:Int)
    }


    interface Presenter{
        fun getQuestion(mFromChangeNow: Boolean)

        fun vertifyAnswer(secretCode: String, mFromChangeNow: Boolean)

        fun setRequestTag(tag: String?)
    }

}
