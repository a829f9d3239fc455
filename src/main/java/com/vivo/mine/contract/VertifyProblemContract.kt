package com.vivo.mine.contract

/**
 * Security question check: load the question, then verify the answer.
 */
interface VertifyProblemContract {
    interface View{
        fun getQuestionCallback(question : String)

        fun vertifyAnswerCallback(success: Boolean)

        fun showError(status:Int)
    }


    interface Presenter{
        fun getQuestion()

        fun vertifyAnswer(secretCode: String)
    }

}
