package com.lanbero.example;

import com.android.billingclient.api.BillingClient;
import com.lanbero.gamesdk.SdkHarness;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

/**
 * The start (./run example/actions.txt): under Robolectric, launches the app into GameActivity,
 * sends each line of the file to the SDK and lets it answer; GameActivity prints the replies.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    public static void main(String[] args) {
        System.setProperty("example.actions", args[0]);
        Result result = new JUnitCore().run(ExampleRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        SdkHarness host = SdkHarness.start();
        // The store of the example game: one Play product and its price alias on the platform.
        BillingClient.addProduct("gold_6", 990000, "USD");
        host.server.kept("googleGoods").add(Map.of("gameId", "1001", "goodsId", "gold_6", "aliases", List.of("gold")));
        // The translation example/pay.txt asks for.
        host.server.kept("translations").add(Map.of("target", "fr", "text", "Hello", "translation", "Bonjour"));
        host.settle();
        // A file to fetch: download_file lines name it as ${server}/files/sample.txt.
        host.server.putFile("sample.txt", "sample download".getBytes());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("example.actions")))) {
            if (!line.trim().isEmpty()) {
                host.send(line.replace("${server}", host.server.url()));
                host.settle();
                host.answerPermissions(true);
            }
        }
        host.stop();
    }
}
