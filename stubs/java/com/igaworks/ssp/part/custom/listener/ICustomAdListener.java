package com.igaworks.ssp.part.custom.listener;

import com.igaworks.ssp.SSPErrorCode;

/** Stand-in for the AdPopcorn SSP SDK (not served by Maven): how a custom ad's load ends. */
public interface ICustomAdListener {
    void OnCustomAdReceiveSuccess(String result, String adData);

    void OnCustomAdReceiveFailed(String result, SSPErrorCode sspErrorCode);
}
