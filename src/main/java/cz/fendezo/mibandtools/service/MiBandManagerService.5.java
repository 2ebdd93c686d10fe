package cz.fendezo.mibandtools.service;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;

import java.io.File;
import java.util.Calendar;
import java.util.UUID;

public class MiBandManagerService extends Service
{
    private Event       bandCommandHelper;
    private boolean     connected;
    private long        lastUpdateTime;

    private Handler handler=new Handler();

    private String  address="";

    private BroadcastReceiver commandReceiver=new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(bandCommandHelper==null)
            {
                return;
            }

            PowerManager.WakeLock wakeLock=null;

            try
            {
                wakeLock=((PowerManager)getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        "MiBandManagerService");

                wakeLock.acquire(5000);

                CommandBatch commands=new CommandBatch();

                if(intent.hasExtra("vibration_feedback"))
                {
                    commands.setVibration(CommandFactory.buildVibration(intent.getIntExtra("count",2),
                            intent.getIntExtra("length",75),
                            intent.getIntExtra("delay",50)));
                }

                if(intent.hasExtra("time"))
                {
                    commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_TIME,CommandFactory.buildCurrentTime()));
                }

                if(intent.hasExtra("discoverable"))
                {
                    commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_CONFIGURATION,
                            CommandFactory.buildDiscoverable(intent.getBooleanExtra("discoverable",false))));
                }

                if(intent.hasExtra("anti_loss"))
                {
                    commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_CONFIGURATION,
                            CommandFactory.buildAntiLoss(intent.getBooleanExtra("anti_loss",false))));
                }

                if(intent.hasExtra("characteristic"))
                {
                    commands.sendCommand(new WriteCommand(UUID.fromString(intent.getStringExtra("characteristic")),intent.getStringExtra("payload")==null?
                            intent.getByteArrayExtra("payload"):
                            Utils.hexToBytes(intent.getStringExtra("payload"))));
                }

                if(intent.hasExtra("clearNotification"))
                {
                    if(BandDevice.getInstance().isSupported())
                    {
                        commands.sendPacket(true,30,CommandFactory.buildClear(intent.getIntExtra("clearNotification",0)));
                    }
                    else
                    {
                        commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_NOTIFICATION,
                                CommandFactory.buildClear(intent.getIntExtra("clearNotification",0))));
                    }
                }

                if(intent.hasExtra("mtu"))
                {
                    commands.sendCommand(new GattCommands.MtuCommand(intent.getIntExtra("mtu",0)));
                }

                if(intent.hasExtra("alarm"))
                {
                    Calendar calendar=Calendar.getInstance();
                    // Without an explicit time the alarm is set five minutes from now
                    calendar.setTimeInMillis(intent.getLongExtra("time",System.currentTimeMillis()+300000L));

                    int     index=intent.getIntExtra("index",2);
                    boolean enabled=intent.getBooleanExtra("enabled",true);
                    boolean snoozeEnabled=intent.getBooleanExtra("snoozeEnabled",true);
                    int     earlyBird=intent.getIntExtra("earlyBird",0);
                    int     repetition=intent.getIntExtra("repetition",0);

                    if(BandDevice.getInstance().isSupported())
                    {
                        commands.sendPacket(false,15,CommandFactory.buildAlarm(calendar,index,enabled,
                                snoozeEnabled,earlyBird,repetition));
                    }
                    else if(BandDevice.getInstance().isLegacy())
                    {
                        commands.sendPacket(true,144,CommandFactory.buildAlarm(calendar,index,enabled,
                                snoozeEnabled,earlyBird,repetition));
                    }
                    else
                    {
                        commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_CONTROL,
                                CommandFactory.buildAlarm(calendar,index,enabled,snoozeEnabled,earlyBird,repetition)));
                    }
                }

                if(intent.hasExtra("alarm_disable"))
                {
                    for(int index=0;index<CommandFactory.ALARM_COUNT;index++)
                    {
                        if(BandDevice.getInstance().isSupported())
                        {
                            commands.sendPacket(false,15,CommandFactory.buildAlarm(Calendar.getInstance(),index,false,
                                    false,0,0));
                        }
                        else if(BandDevice.getInstance().isLegacy())
                        {
                            commands.sendPacket(true,144,CommandFactory.buildAlarm(Calendar.getInstance(),index,false,
                                    false,0,0));
                        }
                        else
                        {
                            commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_CONTROL,
                                    CommandFactory.buildAlarm(Calendar.getInstance(),index,false,false,0,0)));
                        }
                    }
                }

                BandCommand authCommand=null;

                if(intent.hasExtra("auth") && BandDevice.getInstance().isAuthSupported())
                {
                    if(intent.getBooleanExtra("pair",false) &&
                            !BandDevice.getInstance().isBonded() )
                    {
                        BandDevice.getInstance().requestPair(UUID.randomUUID().toString());
                        BandDevice.getInstance().save();
                    }

                    if(BandDevice.getInstance().isBonded())
                    {
                        authCommand=new AuthCommand(intent.getBooleanExtra("pair",false),BandDevice.getInstance().getAuthKey(),intent.getBooleanExtra("report_result",false));

                        commands.sendCommand(authCommand);
                    }
                }
                else if(intent.hasExtra("auth") && intent.hasExtra("pair") & !BandDevice.getInstance().isAuthSupported())
                {
                    BandDevice.getInstance().setConnected(true);

                    commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_PAIR,CommandFactory.PAIR_COMMAND));

                    authCommand=new WriteCommand(CommandFactory.CHARACTERISTIC_USER_INFO,BandDevice.getInstance().getUserInfo());

                    commands.sendCommand(authCommand);
                }

                if(intent.hasExtra("display") && BandDevice.getInstance().isAuthSupported())
                {
                    if(intent.hasExtra("lift_wrist"))
                    {
                        commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_CONFIGURATION,
                                CommandFactory.buildWrist(intent.getBooleanExtra("lift_wrist",true),null,null)));
                    }

                    if(intent.hasExtra("language"))
                    {
                        commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_CONFIGURATION,
                                CommandFactory.buildLanguage(MiBandManagerService.this)));
                    }
                }

                if(intent.hasExtra("sensor"))
                {
                    commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_SENSOR_CONTROL,CommandFactory.buildSensor(true,false,false)));
                    commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_SENSOR_CONTROL,CommandFactory.buildSensor(true,false,true)));
                    commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_SENSOR_CONTROL,CommandFactory.buildSensorStop(true)));
                }

                if(intent.hasExtra("firmware"))
                {
                    commands=new Firmware.FirmwareInfo(
                        BandDevice.getInstance(),
                        intent.hasExtra("bytes")?intent.getByteArrayExtra("bytes"):utils.FileUtils.readBytes(new File(intent.getStringExtra("file"))),
                        intent.getBooleanExtra("hr",false));
                }

                if(intent.hasExtra("font") && BandDevice.getInstance().isFontSupported())
                {
                    commands.sendCommand(new GattCommands.FontCommand(true,CommandFactory.CHARACTERISTIC_CONFIGURATION,new byte[]{0x0c},new FontCallback("font")
                    {
                        @Override
                        public void onFontInfo(ResultMap<String,String> data)
                        {
                            if(data.containsKey("font_version") && Utils.isNumeric(data.get("font_version")))
                            {
                                BandDevice.getInstance().setFontVersion(
                                        Integer.valueOf(data.get("font_version")));

                                BandDevice.getInstance().setFontType(data.containsKey("font_type") &&
                                        Utils.isNumeric(data.get("font_type"))?
                                        Integer.valueOf(data.get("font_type")):
                                        0);

                                BandDevice.getInstance().save();

                                MiBandManagerService.this.bandCommandHelper.enqueue(new CommandBatch(
                                        new GattCommands.FontCommand(false,CommandFactory.CHARACTERISTIC_CONFIGURATION,null,this)));

                                if(!BandDevice.getInstance().isFontBusy() &&
                                        !intent.hasExtra("refresh_only"))
                                {
                                    byte[] fontBytes=Utils.readFile(CommandFactory.FONT_FILE_NAME);

                                    // No stored font file, use the bundled asset instead
                                    if(fontBytes==null)
                                    {
                                        fontBytes=CommandFactory.readAsset(context,CommandFactory.FONT_ASSET_NAME);
                                    }

                                    if(fontBytes!=null)
                                    {
                                        BandDevice.getInstance().setFontIndex(
                                                BandDevice.getInstance().getFontIndex()+1);

                                        MiBandManagerService.this.bandCommandHelper.enqueue(new Firmware.FirmwareInfo(BandDevice.getInstance(),
                                                fontBytes,false).setFont(true));
                                    }
                                }
                                else if(BandDevice.getInstance().isFontBusy())
                                {
                                    BandDevice.getInstance().setFontIndex(0);
                                }
                            }
                        }
                    }));
                }

                if(commands.getCommands()!=null && !commands.getCommands().isEmpty())
                {
                    bandCommandHelper.enqueue(commands);
                }
            }
            catch(Throwable ignored)
            {
            }
            finally
            {
                if(wakeLock!=null && wakeLock.isHeld())
                {
                    wakeLock.release();
                }
            }
        }
    };

}
