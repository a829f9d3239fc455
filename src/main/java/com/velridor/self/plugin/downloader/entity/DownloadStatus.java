/*
 * Parcelable record of a download's progress: whether it is chunked, the downloaded size and the
 * total size. writeToParcel writes a flag byte, then totalSize, then downloadSize, and CREATOR
 * reads them back in that same order into a fresh instance.
 */
package com.velridor.self.plugin.downloader.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadStatus implements Parcelable {
   public static final Creator<DownloadStatus> CREATOR = new Creator<DownloadStatus>() {
      public DownloadStatus createFromParcel(Parcel parcel) {
         // The int constructor leaves every field at its default, and each is then overwritten
         // from the parcel.
         DownloadStatus status = new DownloadStatus(0);
         status.isChunked = false;
         boolean chunked;
         // Any nonzero byte counts as chunked, matching the 1 or 0 written by writeToParcel.
         if (parcel.readByte() != 0) {
            chunked = true;
         } else {
            chunked = false;
         }

         status.isChunked = chunked;
         // totalSize precedes downloadSize, mirroring writeToParcel; swapping either side would
         // exchange the two values.
         status.totalSize = parcel.readLong();
         status.downloadSize = parcel.readLong();
         return status;
      }

      public DownloadStatus[] newArray(int size) {
         return new DownloadStatus[size];
      }
   };
   public boolean isChunked = false;
   public long downloadSize;
   public long totalSize;

   public DownloadStatus() {
   }

   public DownloadStatus(boolean isChunked, long downloadSize, long totalSize) {
      this.isChunked = isChunked;
      this.downloadSize = downloadSize;
      this.totalSize = totalSize;
   }

   public final int describeContents() {
      return 0;
   }

   public final String toString() {
      // Example output: DownloadStatus{isChunked=true, totalSize=100, downloadSize=40}.
      StringBuilder builder = new StringBuilder("DownloadStatus{isChunked=");
      builder.append(this.isChunked);
      builder.append(", totalSize=");
      builder.append(this.totalSize);
      builder.append(", downloadSize=");
      builder.append(this.downloadSize);
      builder.append('}');
      return builder.toString();
   }

   public final void writeToParcel(Parcel parcel, int flags) {
      byte chunkedByte;
      if (this.isChunked) {
         chunkedByte = 1;
      } else {
         chunkedByte = 0;
      }

      parcel.writeByte(chunkedByte);
      parcel.writeLong(this.totalSize);
      parcel.writeLong(this.downloadSize);
   }

   public DownloadStatus(int unused) {
   }
}
