/*
 * Provides the image-loading graph as Singleton bindings. There are three REST interfaces, each
 * generated by Retrofit.create from a differently named Retrofit, and an ImageLoadRepositoryImpl
 * built from the app context, LocalStore and the EC2 and S3 clients. The Named qualifier is what
 * lets Dagger tell the Retrofit instances apart, so each name must match a binding elsewhere in
 * the graph or compilation fails.
 */
package com.tortario.qanda.di.module

import com.tortario.qanda.AppController
import com.tortario.qanda.data.cache.LocalStore
import com.tortario.qanda.data.network.AWSRestApi
import com.tortario.qanda.data.network.EC2RestApi
import com.tortario.qanda.data.network.S3RestApi
import com.tortario.qanda.data.repositoryImpl.ImageLoadRepositoryImpl

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class ImageLoadModule {

    @Provides
    @Singleton
    fun provideEC2RestApi(@Named("retrofit_EC2") retrofitEc2: Retrofit): EC2RestApi {
        return retrofitEc2.create(EC2RestApi::class.java)
    }


    @Provides
    @Singleton
    fun provideS3RestApi(@Named("retrofit_S3") retrofitS3: Retrofit): S3RestApi {
        return retrofitS3.create(S3RestApi::class.java)
    }


    @Provides
    @Singleton
    fun provideAWSRestApi(@Named("retrofit") retrofit: Retrofit): AWSRestApi {
        return retrofit.create(AWSRestApi::class.java)
    }


    @Provides
    @Singleton
    fun provideImageLoadRepositoryImpl(context: AppController, localStore: LocalStore, ec2RestApi: EC2RestApi, s3RestApi: S3RestApi): ImageLoadRepositoryImpl {
        return ImageLoadRepositoryImpl(context, localStore, ec2RestApi, s3RestApi)
    }

}
