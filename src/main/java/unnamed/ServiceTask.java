/*
 * Runnable that brings up the VPN tunnel of an AwgService in mode 0 and stops it in every other
 * mode. Bringing up the tunnel reads the saved request and a WireGuardConfig text from the "vpn"
 * preferences. It then builds the VpnService interface with addresses, DNS servers, routes and
 * excluded apps, and hands the file descriptor to Core, running either the main config or a
 * fallback config. On success it records the handle and state in static fields of AwgService,
 * stops the previous tunnel, and refreshes the notification and widget. On failure it stores the
 * message in lastError.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Result;

import org.json.JSONObject;

import tech.moduless.app.AwgService;
import tech.moduless.app.Core;

public final class ServiceTask implements Runnable {
   public final int mode;
   public final AwgService service;

   public ServiceTask(AwgService service, int mode) {
      this.mode = mode;
      this.service = service;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      AwgService service = this.service;
      switch(mode) {
      case 0:
         SharedPreferences prefs = service.getSharedPreferences("vpn", Context.MODE_PRIVATE);
         // Nothing happens unless "want" is true and a "conf" string is stored.
         if (prefs.getBoolean("want", false)) {
            String conf = Prefs.readString(prefs, "conf");
            if (conf != null) {
               String fallback = Prefs.readString(prefs, "fb");
               if (fallback == null) {
                  fallback = "";
               }

               // The fallback engine is used while its configuration exists and has not expired.
               boolean useFallback = false;
               if (fallback.length() > 0) {
                  long until = prefs.getLong("fbUntil", 0L);
                  long now = System.currentTimeMillis();
                  if (until > now) {
                     useFallback = true;
                  }
               }

               try {
                  // Parsing happens inside the try, so a malformed config ends up in lastError
                  // instead of leaving the thread.
                  WireGuardConfig config = new WireGuardConfig(conf);
                  String configText;
                  // The fallback engine does not need the main config text, so it stays empty.
                  if (useFallback) {
                     configText = "";
                  } else {
                     configText = config.toConfigString();
                  }

                  // The parsed MTU applies to both engines.
                  VpnService.Builder builder = service.new Builder().setSession("moduless").setMtu(config.mtu);

                  ArrayList addresses = (ArrayList)config.interfaceAddresses;
                  int addressCount = addresses.size();
                  int addressIndex = 0;
                  while(addressIndex < addressCount) {
                     IpAddressEntry address = (IpAddressEntry)addresses.get(addressIndex);
                     addressIndex++;
                     // An address that the builder rejects throws and aborts the whole setup,
                     // unlike DNS servers and routes below.
                     builder.addAddress((String)address.first, ((Number)address.second).intValue());
                  }

                  ArrayList dnsServers = (ArrayList)config.dnsServers;
                  int dnsCount = dnsServers.size();
                  int dnsIndex = 0;
                  while(dnsIndex < dnsCount) {
                     String dnsServer = (String)dnsServers.get(dnsIndex);
                     dnsIndex++;

                     try {
                        // Each DNS server is added on its own, and a failure is caught and
                        // dropped, so one bad entry does not stop the others.
                        Result.constructor_impl(builder.addDnsServer(dnsServer));
                     } catch (Throwable e) {
                        Result.constructor_impl(new Result.Failure(e));
                     }
                  }

                  ArrayList allowedIps = (ArrayList)config.allowedIps;
                  int routeCount = allowedIps.size();
                  int routeIndex = 0;
                  while(routeIndex < routeCount) {
                     IpAddressEntry route = (IpAddressEntry)allowedIps.get(routeIndex);
                     routeIndex++;
                     String routeAddress = (String)route.first;
                     int prefixLength = ((Number)route.second).intValue();

                     try {
                        // Routes come from the config's allowed IPs and are added one by one, with
                        // failures dropped in the same way as for DNS servers.
                        Result.constructor_impl(builder.addRoute(routeAddress, prefixLength));
                     } catch (Throwable e) {
                        Result.constructor_impl(new Result.Failure(e));
                     }
                  }

                  // Excludes this app itself, so its own traffic does not go through the tunnel.
                  builder.addDisallowedApplication(service.getPackageName());
                  Iterable bypass = prefs.getStringSet("bypass", NoItemsSet.INSTANCE);
                  if (bypass != null) {
                     for (String packageName : (Iterable<String>)bypass) {
                        try {
                           // A package that is not installed makes addDisallowedApplication throw;
                           // that entry is skipped and the rest of the list still applies.
                           Result.constructor_impl(builder.addDisallowedApplication(packageName));
                        } catch (Throwable e) {
                           Result.constructor_impl(new Result.Failure(e));
                        }
                     }
                  }

                  PackageManager packageManager = service.getPackageManager();
                  String ownPackage = service.getPackageName();
                  // Packages returned by ExcludedApps.collect are excluded in the same way, with
                  // failures skipped one by one.
                  for (String packageName : (Set<String>)ExcludedApps.collect(packageManager, ownPackage)) {
                     try {
                        Result.constructor_impl(builder.addDisallowedApplication(packageName));
                     } catch (Throwable e) {
                        Result.constructor_impl(new Result.Failure(e));
                     }
                  }

                  // On API 29 and later, VpnCompat.applyQ adjusts the builder before establish.
                  if (Build.VERSION.SDK_INT >= 29) {
                     VpnCompat.applyQ(builder);
                  }

                  ParcelFileDescriptor descriptor = builder.establish();
                  // establish returns null when VPN permission has not been granted; the exception
                  // below ends up in lastError.
                  if (descriptor == null) {
                     throw new IllegalStateException("нет разрешения на VPN");
                  }

                  // The old handle is read before the new core starts, so the old tunnel keeps
                  // running until the new one has succeeded.
                  int previousHandle = AwgService.tunnelHandle;
                  String fallbackConfig;
                  // With "fbAlt" set, the fallback JSON is rewritten with use_alt set to true; if
                  // the text does not parse, the original string is used.
                  if (useFallback && prefs.getBoolean("fbAlt", false)) {
                     Object altConfig;
                     try {
                        altConfig = Result.constructor_impl((new JSONObject(fallback)).put("use_alt", true).toString());
                     } catch (Throwable e) {
                        altConfig = Result.constructor_impl(new Result.Failure(e));
                     }

                     fallbackConfig = (String)(Result.isFailure_impl(altConfig) ? fallback : altConfig);
                  } else {
                     fallbackConfig = fallback;
                  }

                  int handle;
                  if (useFallback) {
                     // detachFd hands ownership of the descriptor to the core, so the
                     // ParcelFileDescriptor no longer closes it.
                     handle = Core.fb(fallbackConfig, descriptor.detachFd(), config.mtu);
                  } else {
                     int fd = descriptor.detachFd();
                     String ports = prefs.getString("ports", "");
                     // A null "ports" value becomes an empty string.
                     handle = Core.on(configText, fd, ports != null ? ports : "");
                  }

                  // A handle of 0 or below is treated as a failed start, and the same rule decides
                  // below whether an old tunnel exists.
                  if (handle <= 0) {
                     throw new IllegalStateException("ядро не запустилось (" + handle + ")");
                  }

                  AwgService.tunnelHandle = handle;
                  AwgService.coreMode = useFallback ? "fb" : "awg";
                  // Identity check: a different instance means the alternate configuration was built.
                  AwgService.usingAlt = useFallback && fallbackConfig != fallback;
                  // Connection time is stored in whole seconds.
                  AwgService.connectedSince = System.currentTimeMillis() / 1000L;
                  AwgService.lastError = null;
                  // The old tunnel is stopped only after the new state is recorded; with no
                  // earlier tunnel, previousHandle is 0 or below and nothing is stopped.
                  if (previousHandle > 0) {
                     Core.off(previousHandle);
                  }

                  service.showNotification(true);
                  WidgetUpdater.refresh(service);
                  return;
               } catch (Exception e) {
                  Log.e("moduless", "up", e);
                  String message = e.getMessage();
                  // A null message becomes a fixed default text.
                  AwgService.lastError = message == null ? "ошибка" : message;
               }
            }
         }
         break;
      case 1:
         // Modes 1, 2 and every other value all stop the tunnel.
         service.stopTunnel();
         break;
      case 2:
         service.stopTunnel();
         break;
      default:
         service.stopTunnel();
      }

   }
}
