/*
 * A serializable record of one crash, keyed by the top stack frame's class, method and line, so
 * repeats of the same crash compare equal. The Throwable constructor walks the cause chain. It
 * takes the exception type and top frame from the deepest cause that has a stack trace, and the
 * printed log from the deepest cause overall. createNeData builds a record of type "NE" with an
 * empty location. Callers set the crash count and day limit through the setters after
 * construction.
 */
package com.vivo.ic.crashcollector.model;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

public final class ExceptionData implements Serializable {
	
    private Throwable mThrowable;
    /** 异常类名 */
    private String mClassName;
    /** 异常方法名 */
    private String mMethodName;
    /** 异常行数 */
    private int mLineNumber;
    /** 异常次数 */
    private int mCrashumber;
    /** 异常上报时间 */
    private long mCrashTime;
    /** 上报日的标记 */
    private int mDayLimit;
    /** 异常类型 */
    private String mType;
    /** 异常日志 */
    private String errorLog;

    /**
     * For example, with A caused by B caused by C, where only B has frames, th ends as B and cause
     * as C: the type and location come from B, the log from C. If no cause has frames, th stays
     * the outermost exception.
     */
    public ExceptionData(Throwable th) {
        Throwable cause = th;
        // th 取异常链中最深一层带堆栈的异常, cause 取最深一层异常
        while (cause.getCause() != null) {
            cause = cause.getCause();
            if (cause.getStackTrace() != null && cause.getStackTrace().length > 0) {
                th = cause;
            }
        }
        this.mType = th.getClass().getName();
        // With no frames at all, the class and method become "unknown", the count is 0 and
        // errorLog stays null.
        if (th.getStackTrace().length > 0) {
            StackTraceElement stackTraceElement = th.getStackTrace()[0];
            this.mClassName = stackTraceElement.getClassName();
            this.mMethodName = stackTraceElement.getMethodName();
            this.mLineNumber = stackTraceElement.getLineNumber();
            // A new record counts one occurrence with day limit 0.
            this.mCrashumber = 1;
            this.mCrashTime = System.currentTimeMillis();
            this.mDayLimit = 0;
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            try {
                cause.printStackTrace(printWriter);
                this.errorLog = stringWriter.toString();
            } finally {
                // The writer is closed even when printing throws.
                printWriter.close();
            }
        } else {
            this.mClassName = "unknown";
            this.mMethodName = "unknown";
            this.mLineNumber = 0;
            this.mCrashumber = 0;
            this.mCrashTime = System.currentTimeMillis();
            this.mDayLimit = 0;
        }
    }

    /**
     * Crash time and error log are left out of the text.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ExceptionData{");
        sb.append("mClassName='");
        sb.append(this.mClassName);
        sb.append("', ");
        sb.append("mType='");
        sb.append(this.mType);
        sb.append("', ");
        sb.append("mMethodName='");
        sb.append(this.mMethodName);
        sb.append("', ");
        sb.append("mLineNumber=");
        sb.append(this.mLineNumber);
        sb.append(", ");
        sb.append("mCrashumber=");
        sb.append(this.mCrashumber);
        sb.append(", ");
        sb.append("mDayLimit=");
        sb.append(this.mDayLimit);
        sb.append('}');
        return sb.toString();
    }

    public final void setCrashNumber(int crashNumber) {
        this.mCrashumber = crashNumber;
    }

    public final void setDayLimit(int dayLimit) {
        this.mDayLimit = dayLimit;
    }

    public ExceptionData() {
    }

    /** 异常无数据处理 */
    public static ExceptionData createNeData() {
        ExceptionData exceptionData = new ExceptionData();
        exceptionData.mClassName = "";
        exceptionData.mMethodName = "";
        exceptionData.mLineNumber = 0;
        exceptionData.mCrashumber = 1;
        exceptionData.mCrashTime = System.currentTimeMillis();
        exceptionData.mDayLimit = 0;
        exceptionData.mType = "NE";
        return exceptionData;
    }

    public final int getCrashNumber() {
        return this.mCrashumber;
    }

    public final int getDayLimit() {
        return this.mDayLimit;
    }

    public final String getErrorLog() {
        return this.errorLog;
    }

    /**
     * hashCode uses the same fields as equals, so equal records land in the same hash bucket.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof ExceptionData)) {
            return false;
        }
        ExceptionData exceptionData = (ExceptionData) obj;
        // Type, time and count are ignored, so crashes at the same frame match even when their
        // exception classes differ.
        if (!this.mClassName.equals(exceptionData.mClassName) || this.mLineNumber != exceptionData.mLineNumber || !this.mMethodName.equals(exceptionData.mMethodName)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Hashes the same three fields as equals, using the usual 31 multiplier; a null name
        // contributes 0.
        int result = this.mClassName != null ? this.mClassName.hashCode() : 0;
        result = 31 * result + (this.mMethodName != null ? this.mMethodName.hashCode() : 0);
        result = 31 * result + this.mLineNumber;
        return result;
    }

    public final Throwable getThrowable() {
        return mThrowable;
    }
    
    public final String getType() {
        return this.mType;
    }
    
    public final String getClassName() {
        return this.mClassName;
    }
    
    public final long getCrashTime() {
        return this.mCrashTime;
    }
}
