// Stand-in for the fleet's FTP server (downloads under /Android, uploads of logs and records):
// not an FTP server of our own, only a small starter for Apache FtpServer.
package com.lanrovo.stubs;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.util.Collections;

/**
 * An FTP server on 127.0.0.1 with one user who may write, whose home (the FTP root "/") is the
 * given folder; the folder Android is made in it. Passive mode, as the app's FTPClient uses.
 */
public final class FtpStandIn {

    private FtpStandIn() {
    }

    /** Starts the server; stop it with {@code server.stop()}. Port 21 is what the app dials. */
    public static FtpServer start(int port, File home, String user, String password) throws FtpException {
        File android = new File(home, "Android");
        if (!android.isDirectory() && !android.mkdirs()) {
            throw new FtpException("cannot make " + android);
        }

        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassiveAddress("127.0.0.1");
        data.setPassiveExternalAddress("127.0.0.1");
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());

        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        users.setPasswordEncryptor(new ClearTextPasswordEncryptor()); // no file: users live in memory
        UserManager userManager = users.createUserManager();
        BaseUser ftpUser = new BaseUser();
        ftpUser.setName(user);
        ftpUser.setPassword(password);
        ftpUser.setHomeDirectory(home.getAbsolutePath());
        ftpUser.setAuthorities(Collections.singletonList(new WritePermission()));
        userManager.save(ftpUser);

        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        factory.setUserManager(userManager);
        FtpServer server = factory.createServer();
        server.start();
        return server;
    }
}
