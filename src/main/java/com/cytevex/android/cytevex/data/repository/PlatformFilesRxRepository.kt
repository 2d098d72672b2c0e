/*
 * Lists, downloads, deletes and uploads files through PlatformFilesRxService. Both listing methods
 * flatten the response data into single entries, download each one, and write its body into the
 * cache directory under a time-stamped name. They then collect the resulting CytevexFiles back
 * into one list. An upload runs two requests in sequence: the multipart upload, then a share call
 * that uses the id from the upload's body, passed between the steps through a captured variable.
 */
package com.cytevex.android.cytevex.data.repository

import com.cytevex.android.cytevex.data.http.api.PlatformFilesRxService
import com.cytevex.android.cytevex.data.http.dto.ShareFileDto
import com.cytevex.android.cytevex.data.http.response.PostFileResponse
import com.cytevex.android.cytevex.data.http.response.ShareFileResponse
import com.cytevex.android.cytevex.data.model.CytevexFiles
import io.reactivex.rxjava3.core.Single
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import unnamed.SearchException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URLEncoder

class PlatformFilesRxRepository(val platformFilesRxService: PlatformFilesRxService) {

  fun deleteFile(fileId: String): Single<Response<Any>> {
    return platformFilesRxService.deleteFile(fileId)
  }

  fun getFiles(cacheDirectodry : String): Single<List<CytevexFiles>> {

    // If any single download fails, the whole Single fails; an empty data list completes with an
    // empty list. flatMap merges downloads as they finish, so the list order can differ from the
    // server's order.
    return platformFilesRxService.getFiles()
        .toObservable()
        .map { it.data }
        .flatMapIterable { it }
        .flatMap { sharedFileRresponse ->

          platformFilesRxService.downloadFiles(sharedFileRresponse.id).map {

            CytevexFiles(sharedFileRresponse, writeResponseBodyToDisk(cacheDirectodry, it.body(), sharedFileRresponse.name),
                "https://api.telehealth.example/v2/File/${sharedFileRresponse.id}/download")
          }

        }
      .toList()

  }

  fun getFilesInAppointment(cacheDirectodry : String, appointMentId: String): Single<List<CytevexFiles>> {

    // Same pipeline as getFiles, but the listing comes from getFilesInAppointment for the given
    // appointment id.
    return platformFilesRxService.getFilesInAppointment(appointMentId)
        .toObservable()
        .map { it.data }
        .flatMapIterable { it }
        .flatMap { sharedFileRresponse ->

          platformFilesRxService.downloadFiles(sharedFileRresponse.id).map {

            CytevexFiles(sharedFileRresponse, writeResponseBodyToDisk(cacheDirectodry, it.body(), sharedFileRresponse.name),
                "https://api.telehealth.example/v2/File/${sharedFileRresponse.id}/download")
          }

        }
        .toList()

  }
  fun uploadFile(file: File, encouterId: String, practitionnerId: String): Single<Response<ShareFileResponse>> {

    try {

      // The part is named "file" and carries the URL-encoded file name; a second plain-text part
      // holds the fixed value "Signature".
      var requestFile = MultipartBody.Part.createFormData("file",
          URLEncoder.encode(file.getName(), "utf-8"),
          RequestBody.create(MediaType.parse("multipart/form-data"), file));

      val eventFileName = RequestBody.create(MediaType.parse("text/plain"), "Signature");

      val encounterIds = ArrayList<String>();
      val practitionerIds = ArrayList<String>();

      encounterIds.add(encouterId)
      practitionerIds.add(practitionnerId)

      var postFileResponse: PostFileResponse? = null

      // Shares the file with exactly one encounter and one practitioner, while the first and last
      // lists stay empty.
      val shareFileDto = ShareFileDto(emptyList<String>(),
          encounterIds,
          practitionerIds,
          emptyList<String>())


        // map must run before flatMap, because it stores the upload body in postFileResponse,
        // which flatMap reads to get the id to share. A non-successful upload or a null body ends
        // the Single with SearchException.
        return platformFilesRxService.uploadFile(requestFile, eventFileName)
            .map {

              if (!it.isSuccessful) {
                throw SearchException()
              } else {
                postFileResponse = it.body()
              }

            }
            .flatMap {

                if (postFileResponse == null) {
                  throw SearchException()
                }

                platformFilesRxService.shareFiles(postFileResponse!!.id, shareFileDto)

            }


    } catch (exception: Exception) {

      // Exceptions thrown while building the request, before any subscription, become an error
      // Single rather than being thrown to the caller.
      return Single.error(SearchException())
    }

  }


  private fun writeResponseBodyToDisk(cacheDirectodry: String, body: ResponseBody?, fileName: String): File? {

    try {

      val baseFileName = File(fileName).name

      // Example: "scan.final.jpg" becomes "scan_<millis>.jpg" and "notes" becomes
      // "notes_<millis>"; any middle segment is dropped.
      val filePlusExtension = baseFileName.split(".")

      // Append a timestamp to the file name, keeping the extension when there is one
      val correctedFileName = if (filePlusExtension.isNotEmpty() && filePlusExtension.size  > 1) {

        "${filePlusExtension[0]}_${System.currentTimeMillis()}.${filePlusExtension.last()}"

      } else {

        "${baseFileName}_${System.currentTimeMillis()}"

      }

      val outputFile = File(cacheDirectodry + File.separator + correctedFileName)

      var inputStream: InputStream? = null
      var outputStream: FileOutputStream? = null

      try {
        val fileReader = ByteArray(4096)

        body?.contentLength()

        inputStream = body?.byteStream()
        outputStream = FileOutputStream(outputFile)

        while (true) {
          val read = inputStream!!.read(fileReader)

          if (read == -1) {
            break
          }

          outputStream.write(fileReader, 0, read)
        }

        outputStream.flush()

        return outputFile
      } catch (e: IOException) {
        // Returns null, not an error, when opening or copying fails with IOException, so the
        // CytevexFiles built from it receives a null file.
        return null
      } finally {
        inputStream?.close()
        outputStream?.close()
      }
    } catch (e: IOException) {
      return null
    }
  }

}
