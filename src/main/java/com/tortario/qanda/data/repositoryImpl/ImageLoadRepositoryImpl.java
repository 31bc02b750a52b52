/*
 * Uploads local images to S3 and returns their S3 keys. For each file, an upload policy is
 * requested from the EC2 API with ext=jpg. The returned credential fields and the JPEG are then
 * posted to S3 as a multipart form. After a successful upload the key is cached per file, so
 * uploading the same file again returns that key without network calls. URI lists are resolved to
 * files, uploaded one at a time in order, and their keys joined with commas.
 */
package com.tortario.qanda.data.repositoryImpl;

import android.content.Context;
import android.net.Uri;

import com.tortario.domain.entity.S3Credentials;
import com.tortario.domain.entity.S3ImageUploadKey;
import com.tortario.qanda.data.ImageUtilsKt;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.network.AWSRestApi;
import com.tortario.qanda.data.network.EC2RestApi;
import com.tortario.qanda.data.network.S3RestApi;
import com.tortario.qanda.data.repository.ImageLoadRepository;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

public class ImageLoadRepositoryImpl implements ImageLoadRepository {

    AWSRestApi awsRestApi;

    /**
     * Keyed by the converted file and filled only after an S3 upload emits a result. It is a plain
     * HashMap, written on the main thread where observeOn delivers results.
     */
    private HashMap<File, String> mAllFilesKeyMap = new HashMap<>();
    Context mContext;
    LocalStore localStore;
    EC2RestApi ec2RestApi;
    S3RestApi s3RestApi;

    /**
     * Null until a getServerInfo call succeeds; after that, initAwsServer returns it without a
     * request.
     */
    String mEC2Host;

    public ImageLoadRepositoryImpl(Context context, LocalStore localStore, EC2RestApi ec2RestApi, S3RestApi s3RestApi){
        this.mContext = context;
        this.localStore = localStore;
        this.ec2RestApi = ec2RestApi;
        this.s3RestApi = s3RestApi;
    }

    public Observable<String> initAwsServer(){
        if(mEC2Host != null){
            return Observable.just(mEC2Host);
        }
        else{
            return awsRestApi.getServerInfo()
                    .filter(result -> {
                        // Error results are logged and filtered out, so the stream completes
                        // without an item instead of failing.
                        if(result.isError()){
                            result.error().printStackTrace();
                            return false;
                        }
                        return true;
                    })
                    .map(Result::response)
                    .map(Response::body)
                    .doOnNext(host -> mEC2Host = host);
        }
    }

    //Upload Image on AWS
    //1. upLoadFile (upLoadToS3)
    public Observable<String> getImageKey(Uri uri){
        // A null URI gives an empty key and no upload.
        if(uri == null) return Observable.just("");
        return upLoadFile(ImageUtilsKt.getImageFile(mContext, uri));
    }

    @Override
    public Single<String> getImageKeys(ArrayList<Uri> uriList) {
        // A null or empty list gives "", the same as joining zero keys below.
        if(uriList == null || uriList.size() == 0) return Single.just("");
        return upLoadFiles(ImageUtilsKt.getImageFiles(mContext, uriList));
    }

    @Override
    @NotNull
    public Single<String> upLoadFiles(@NotNull List<? extends File> files) {
        // concatMap runs one upload at a time and keeps file order, so the keys in the joined
        // string line up with the input files.
        return Observable.fromIterable(files)
                .concatMap(this::upLoadFile)
                .toList()
                .map(list -> {
                    if(list.size() == 0) return "";
                    // For example, keys a, b and c are joined as "a,b,c", with no trailing comma.
                    StringBuilder sb = new StringBuilder(list.get(0));
                    for(int i = 1; i< list.size(); i++){
                        sb.append(",");
                        sb.append(list.get(i));
                    }
                    return sb.toString();
                });
    }

    @Override
    public Observable<String> upLoadFile(File file){
        if(file == null) return null;
        File convertedFile = ImageUtilsKt.convertContentToFileUri(mContext, file);
        // On a cache hit the earlier key is returned and no policy request is made.
        if(mAllFilesKeyMap.containsKey(convertedFile)) return Observable.just(mAllFilesKeyMap.get(convertedFile));
        HashMap<String, String> query = new HashMap<>();
        query.put("ext", "jpg");
        return ec2RestApi.getPolicy(query)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(key -> upLoadToS3(convertedFile, key));
    }

    private Observable<String> upLoadToS3(File file, S3ImageUploadKey key){
        S3Credentials s3Credentials = key.getCredentials();
        key.getImageKey();

        // A copy, so removing "key" below leaves the credentials' own map unchanged.
        Map<String, String> strings = new HashMap<>(s3Credentials.getFields());
        // The "key" field is sent as its own part; each remaining field becomes a text part under
        // its field name.
        String s3url = strings.get("key");
        strings.remove("key");
        RequestBody s3urlBody = RequestBody.create(
                MediaType.parse("text"), s3url);
        Map<String, RequestBody> options = new HashMap<>();
        for(String fieldKey : strings.keySet()){
            RequestBody requestBody = RequestBody.create(MediaType.parse("text"), strings.get(fieldKey));
            options.put(fieldKey, requestBody);
        }

        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("image/jpeg"),
                        file);
        return s3RestApi.uploadMultipart(s3urlBody, options, requestFile)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(result -> {
                    // The cache key is the converted file passed in by upLoadFile, so the lookup
                    // there matches. The upload response is not inspected: any emitted result
                    // counts as success.
                    mAllFilesKeyMap.put(file, key.getImageKey());
                    return Observable.just(key.getImageKey());
                });
    }
}
