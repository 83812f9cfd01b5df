/*
 * Holds the game's channel settings as one lazily built instance: on first use it reads a bundled
 * resource, decodes it, checks a leading magic value and takes the screen orientation and login
 * mode from it. Role and server names start empty and are filled in at runtime by the role-data
 * setter, then read back when a payment is started. If the resource is missing or malformed, the
 * instance is still returned with the defaults (orientation 0, loginMode 0) or with whatever
 * fields were read before the failure.
 */
package com.belsanex.cn.ganga.u3733.config;

import com.belsanex.cn.ganga.base.IBH;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.IR;

import java.io.InputStream;

public class GameConfig {
    private String roleName = "";
    private String serverName = "";

    public final String getRoleName() {
        return roleName;
    }

    public final void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public final String getServerName() {
        return serverName;
    }

    public final void setServerName(String serverName) {
        this.serverName = serverName;
    }

    private static GameConfig instance = null;
    public String gameId = "";
    public int orientation = 0;
    public int loginMode = 0;

    public static GameConfig getInstance() {
        if (instance == null) {
            try {
                // The instance is assigned before parsing, so a later failure still leaves a
                // usable object and the next call does not retry the read.
                instance = new GameConfig();
                // The config resource is XOR-encoded and starts with a magic number
                IPR reader = new IPR(IBH.decodeXorVB1(readConfigBytes().toByteArray(), 7));
                if (reader.readI32() != 0x89090901)
                    throw new Exception();
                // Four strings sit before the numeric fields and are read only to move past them,
                // so these reads must keep the resource's field order.
                reader.readUTF8AsStringWithLength(2);
                reader.readUTF8AsStringWithLength(2);
                reader.readUTF8AsStringWithLength(2);
                reader.readUTF8AsStringWithLength(2);
                instance.orientation = reader.readI8();
                instance.loginMode = reader.readI32();
            } catch (Throwable t) {
               new Exception("don't find the necessary configuration file").printStackTrace();
            }
        }
        return instance;
    }

    /**
     * Reads the named class-path resource in 1024-byte chunks until read returns a negative value,
     * and returns null on any error; the stream is always closed in the finally block.
     */
    private static IPW readConfigBytes() {
        InputStream inputStream = null;
        try {
           inputStream = GameConfig.class.getResourceAsStream(IR.Base() + new String(Constants.configFileName));     
           IPW configBytes = new IPW();
            
            byte[] buffer = new byte[1024];
            int bytesRead;
            
            while((bytesRead = inputStream.read(buffer, 0, buffer.length)) >= 0){
            	configBytes.write(buffer,0,bytesRead);
            }
            
            
            
            return configBytes;
        } catch (Throwable t) {
           
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable t) {
                }
            }
        }
    }
}
